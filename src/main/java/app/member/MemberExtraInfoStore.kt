package app.member

import q1.a_2

/**
 * Binds a_2's type parameter to MemberDetailExtraInfo and adds no members.
 */
class MemberExtraInfoStore : a_2<MemberDetailExtraInfo>()
