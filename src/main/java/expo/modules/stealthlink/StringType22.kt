package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType22 : a_2 {
    /**
     * Passes the String class to B_2.k, the same argument as StringType1.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
