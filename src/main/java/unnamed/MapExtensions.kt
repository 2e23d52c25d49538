package unnamed

/** Puts the value under the key when it is neither null nor empty; the map is left as it is otherwise. */
fun MutableMap<String, Any?>.addIfValueIsNotNullOrEmpty(key: String, value: String?) {
    if (!value.isNullOrEmpty()) {
        put(key, value)
    }
}
