package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType16 : a_2 {
    /**
     * Passes primitive boolean, unlike Boolean::class.java, which would be the boxed class.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
