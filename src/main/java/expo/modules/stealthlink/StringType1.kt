package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType1 : a_2 {
    /**
     * Depends only on String::class.java, so repeated calls pass identical input to B_2.k.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
