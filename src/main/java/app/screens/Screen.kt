package app.screens

/** The main activity's destinations. */
enum class Screen { HOME, SETTINGS, DIAGNOSTICS, UPDATE, ONBOARDING }
