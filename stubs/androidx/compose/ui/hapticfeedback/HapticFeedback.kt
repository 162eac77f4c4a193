// Stand-in for compose-ui HapticFeedback (obfuscated e1.a_2); the implementation is e1.b_2.
package androidx.compose.ui.hapticfeedback

interface HapticFeedback
