package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object BooleanType30 : a_2 {
    /**
     * Same primitive boolean class argument as BooleanType14 and the others.
     */
    override fun invoke(): n_2 = B_2.k(java.lang.Boolean.TYPE)
}
