package expo.modules.stealthlink

import q5.a_2

import r5.B_2

import y5.n_2

object IntType15 : a_2
    {
        // javaPrimitiveType is never null for Int, so the !! cannot throw.
        override fun invoke(): n_2 = B_2.k(Int::class.javaPrimitiveType!!)
    }
