/*
 * Base for lambdas: it stores their parameter count and renders toString through ObjectUtils.
 */
package runtime.support

import java.io.Serializable

abstract class LambdaBase<R>(override val arity: Int) : FunctionWithArity<R>, Serializable {

    override fun toString(): String {
        return ObjectUtils.renderLambdaToString(this)
    }
}
