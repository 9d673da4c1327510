package expo.modules.stealthlink

import java.util.List

import q5.a_2

import r5.B_2

import y5.n_2
import y5.p_2

object StringListType35 : a_2 {
    /**
     * The outer class is java.util.List, from the explicit import; the element class is String.
     */
    override fun invoke(): n_2 =
        B_2.l(List::class.java, p_2.c.d(B_2.k(String::class.java)))
}
