/*
 * Fetches an UpdateInfoModel through IService.selectGrxxBySjh, sending the caller's map unchanged
 * with User.token read at request time; ChangePhoneVM.selectGrxxBySjh builds one per call and
 * returns its fetchData LiveData.
 */
package com.talrivik.z.hytapp.viewmodel

import android.util.ArrayMap
import com.melnono.tongzhigonggao.api.net.NetResource
import com.talrivik.z.hytapp.api.IService
import com.talrivik.z.hytapp.api.ServiceResponse
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.UpdateInfoModel
import retrofit2.Response

class SelectGrxxBySjhNetResource(private val map: ArrayMap<String, String>):NetResource<UpdateInfoModel>(){

    override suspend fun requestNetResource(api: IService): Response<ServiceResponse<UpdateInfoModel>> {
        return api.selectGrxxBySjh(map,User.token)
    }

}
