package identity

import com.cyvofen.main.activity.idenity.UserIdentity
import com.cyvofen.main.utils.IdentityUtil

/** The role an identity is tracked as (its page type). */
object IdentityRoleMapper {
    fun toRole(identity: UserIdentity): String = IdentityUtil.getPageType(identity)
}
