// Stand-in for an obfuscated annotation of an outside library (its real name is not recoverable
// from the code); it marks TalkCall.changeAudioOutput and carries no members.
package vh

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class d_2
