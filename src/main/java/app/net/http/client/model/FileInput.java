/*
 * Has no fields; toString always returns one fixed string naming key, filename and file as null.
 */
package app.net.http.client.model;

public class FileInput {

  @Override
  public String toString() {
    return "FileInput{key='null', filename='null', file=null}";
  }
}
