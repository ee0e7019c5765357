package app.repository

import app.member.UserBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object UserCenterRepository{

    /**
     * Emits one UserBean() on IO. An error is printed and the flow completes without a value.
     */
    fun getUserDetail(): Flow<UserBean> {
        return flow {
            val userBean = UserBean()
            emit(userBean)
        }.catch {
            it.printStackTrace()
        }.flowOn(Dispatchers.IO)
    }

}
