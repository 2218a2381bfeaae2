// Stand-in for CodePushNotInitializedException of react-native-code-push (npm package, built by
// Gradle only): thrown when the shared CodePush instance is read before it is created.
package com.microsoft.codepush.react

class CodePushNotInitializedException(message: String) : RuntimeException(message)
