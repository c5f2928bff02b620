package identity

import com.cyvofen.main.activity.idenity.UserIdentity

/** The user's identity from the school grade a page was opened for (1 primary ... 4 college). */
object UserIdentityMapper {
    fun fromGrade(grade: Int): UserIdentity = when (grade) {
        1 -> UserIdentity.PRIMARY_SCHOOL
        2 -> UserIdentity.JUNIOR_SCHOOL
        3 -> UserIdentity.SENIOR_SCHOOL
        4 -> UserIdentity.COLLEGE
        else -> UserIdentity.ALL
    }
}
