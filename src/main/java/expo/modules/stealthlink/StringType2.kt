package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType2 : a_2 {
    /**
     * Same call as StringType1; both pass the String class to B_2.k.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
