#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied into target/aar:
# puts each AAR's classes into target/classes, compiles src/main/proto to Java lite,
# and builds R.java and target/app.ap_ with one aapt call over the app's and the AARs' resources.
set -eu
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r $t/generated-sources/proto
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/generated-sources/proto
res=() packages=()
for aar in $t/aar/*.aar; do
  dir=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads no <id name="x"/>
    grep -rlZ '<id ' "$dir/res" | xargs -0r sed -i -E 's/<id ([^>]*)\/>/<item type="id" \1\/>/g'
    res+=(-S "$dir/res")
  fi
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
protoc --java_out=lite:$t/generated-sources/proto -Isrc/main/proto src/main/proto/*.proto
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_ -J $t/generated-sources/r \
  --extra-packages "$extra"
