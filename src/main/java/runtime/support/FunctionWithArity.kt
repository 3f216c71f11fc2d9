package runtime.support

/**
 * Same as [Function] but also provides the exact number of parameters that function takes.
 */
interface FunctionWithArity<R> : Function<R> {
    /**
     * Fixed per instance; LambdaBase receives it as a constructor argument.
     */
    val arity: Int
}
