// Stand-in for the name app.activity.BackCallback: androidx.activity.OnBackPressedCallback.
package app.activity

typealias BackCallback = androidx.activity.OnBackPressedCallback
