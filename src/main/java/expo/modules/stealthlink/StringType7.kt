package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object StringType7 : a_2 {
    /**
     * Passes the Java String class, which is the same class as Kotlin's String.
     */
    override fun invoke(): n_2 = B_2.k(String::class.java)
}
