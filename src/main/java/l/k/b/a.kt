@file:JvmName("a")

package l.k.b

import java.util.Arrays

// Shared result for collections without elements.
@JvmField
val a: Array<Any?> = arrayOfNulls<Any>(0)

// Copies the elements of the collection into a new array that fits them exactly,
// growing it if the iterator yields more elements than the reported size.
fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val count = i + 1
                result[i] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        // An array that is exactly full is returned without a copy.
                        return result
                    }
                    // Grows by half: count 10 gives (31 ushr 1) = 15. Near the int limit the sum
                    // wraps, the result is no larger than count, and the size is capped instead.
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        // At the cap no larger array can be made.
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements than the reported size are trimmed: size 5 with 3 elements
                    // gives a 3-element array.
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
    }
    // With no elements the shared empty array is returned, so every caller gets the same instance.
    return a
}

// Copies the elements of the collection into the given array when it is large enough,
// otherwise into a new array of the same component type. When the given array has room
// left, the slot after the last element is set to null.
fun a(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    var i = 0
    if (size == 0) {
        if (array.size > 0) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result: Array<Any?>
            // The given array is reused when it can hold the reported size.
            if (size <= array.size) {
                result = array
            } else {
                // A new array keeps the runtime component type of the given one.
                @Suppress("UNCHECKED_CAST")
                result = java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                val count = i + 1
                result[i] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // The null marker is written only into the given array, where spare room
                    // follows the elements.
                    if (result === array) {
                        array[count] = null
                        return array
                    }
                    return Arrays.copyOf(result, count)
                }
                i = count
            }
        }
        // An iterator with no elements despite a nonzero size is treated like an empty collection.
        if (array.size > 0) {
            array[0] = null
        }
    }
    return array
}
