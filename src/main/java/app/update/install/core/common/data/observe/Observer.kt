package app.update.install.core.common.data.observe

interface Observer<T> {
    fun onChanged(t: T)
}
