package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType8 : a_2 {
    /**
     * The result depends only on the String class, so every call passes identical input.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
