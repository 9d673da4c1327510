package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType37 : a_2 {
    /**
     * Takes no input; each call passes String::class.java to B_2.k.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
