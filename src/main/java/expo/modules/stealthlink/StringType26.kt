package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType26 : a_2 {
    /**
     * Depends only on String::class.java; repeated calls pass B_2.k the same argument.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
