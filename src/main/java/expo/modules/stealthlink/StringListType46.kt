package expo.modules.stealthlink

import java.util.List

import q5.a_2

import r5.B_2

import y5.n_2
import y5.p_2

object StringListType46 : a_2 {
    /**
     * Same shape as StringListType35: a java.util.List whose element class is String.
     */
    override fun invoke(): n_2 =
        B_2.l(List::class.java, p_2.c.d(B_2.k(String::class.java)))
}
