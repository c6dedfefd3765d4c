/*
 * Serializable user record; when no id is passed, each new instance takes the shared counter's
 * current value, starting at 0, and then increments it.
 */
package com.galbeto.we2.model_classes

import java.io.Serializable

data class Person(
    val id: Long = counter++,
    val name: String,
    val gender: String,
    val city: String,
    val profile_pic_url: String,
    val profile_pic_type: String,
    val public_access_token: String,
    val user_id: String,
    val about_me: String,
    val age: String,
    val online_status: Int
) : Serializable {
    companion object {
        var counter = 0L
    }
}
