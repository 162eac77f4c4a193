// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda: the project's copy app.coroutine.LambdaImpl.
package f4

typealias i = app.coroutine.LambdaImpl
