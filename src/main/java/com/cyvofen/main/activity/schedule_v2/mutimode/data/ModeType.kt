/*
 * Enumerates mode types that each carry an integer id, with fromId turning an id back into its
 * constant.
 */
package com.cyvofen.main.activity.schedule_v2.mutimode.data

enum class ModeType(val id:Int){
    PIC(0),      // 图选模式
    EXAM(1),     // 考试模式
    RHYME(2),
    UNKNOWN(-1); // 未匹配时的默认类型

    companion object {
        /**
         * fromId(5) and fromId(-1) both take the else branch and return UNKNOWN.
         */
        fun fromId(id: Int): ModeType {
            return when (id) {
                0 -> PIC
                1 -> EXAM
                2 -> RHYME
                else -> UNKNOWN
            }
        }

    }
}
