package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType40 : a_2 {
    /**
     * Same call as StringType39; the only input is the String class literal.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
