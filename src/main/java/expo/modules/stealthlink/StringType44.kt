package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType44 : a_2 {
    /**
     * Passes String::class.java to B_2.k, the same argument as StringType42.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
