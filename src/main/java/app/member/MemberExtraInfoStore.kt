package app.member

import com.google.gson.reflect.TypeToken

/**
 * Binds TypeToken's type parameter to MemberDetailExtraInfo and adds no members.
 */
class MemberExtraInfoStore : TypeToken<MemberDetailExtraInfo>()
