package app.member

import app.repository.UserCenterRepository
import z9.l_2

class MemberHelperInit {
    /**
     * Constructs UserCenterRepository first, then requests user detail, passing l_2.a.
     */
    suspend operator fun invoke() {
        UserCenterRepository()
        UserCenterRepository.getUserDetail().a(l_2.a)
    }
}
