/*
 * Loads paged history for the signed-in user. getModels wraps IService.personProfile in a
 * NetResource and returns its fetchData LiveData. The query is filled into commonMap at request
 * time from the base class's startPage and pageSize, plus the user's encrypted phone number.
 */
package com.talrivik.z.hytapp.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import com.melnono.tongzhigonggao.api.net.NetResource
import com.melnono.tongzhigonggao.api.net.Resource
import com.talrivik.z.hytapp.api.IService
import com.talrivik.z.hytapp.api.ServiceResponse
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.model.Histroy
import com.talrivik.z.hytapp.util.DESUtils
import retrofit2.Response

class HistoryVM: BaseListViewModel<Histroy>(){
    /**
     * Shared by every request; each one overwrites the same five keys, so no earlier values carry
     * over.
     */
    private var commonMap: ArrayMap<String, String> =ArrayMap()
    override fun getModels(): LiveData<Resource<Histroy>> {
        return object : NetResource<Histroy>(){
                override suspend fun requestNetResource(api: IService): Response<ServiceResponse<Histroy>> {
                    commonMap["page"] = startPage.toString()
                    commonMap["size"] = pageSize.toString()
                    commonMap["loginType"] = DESUtils.encrypt("1").toString()
                    commonMap["sjh"] = DESUtils.encrypt(User.phoneNum).toString()
                    commonMap["loginWxCode"] =""

                    return api.personProfile(commonMap,User.token)
                }

        }.fetchData()

    }


}
