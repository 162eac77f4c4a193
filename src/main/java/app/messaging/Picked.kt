/*
 * Value holder whose generated equality and hash cover the name, the numbers list, the optional
 * photo URI and the contact URI.
 */
package app.messaging

data class Picked(
    val name: String,
    val numbers: ArrayList<String>,
    val photoUri: String?,
    val contactUri: String
)
