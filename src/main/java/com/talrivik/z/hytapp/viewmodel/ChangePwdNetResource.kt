/*
 * Wraps the password-change call as a NetResource<Any>; ChangePhoneVM.changePwd builds one per
 * call with the caller's map.
 */
package com.talrivik.z.hytapp.viewmodel

import android.util.ArrayMap
import com.melnono.tongzhigonggao.api.net.NetResource
import com.talrivik.z.hytapp.api.IService
import com.talrivik.z.hytapp.api.ServiceResponse
import com.talrivik.z.hytapp.manager.User
import retrofit2.Response

internal class ChangePwdNetResource(private val map: ArrayMap<String, String>):NetResource<Any>(){

    override suspend fun requestNetResource(
        api: IService
    ): Response<ServiceResponse<Any>> {
        // The map is sent as passed, and User.token is read at request time.
        return api.changePwd(map,User.token)
    }

}
