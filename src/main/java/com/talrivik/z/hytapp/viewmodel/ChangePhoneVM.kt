/*
 * Gives screens four account operations. Each builds a fresh NetResource from the caller's map and
 * returns that resource's fetchData LiveData, so every call gets its own stream.
 */
package com.talrivik.z.hytapp.viewmodel

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.melnono.tongzhigonggao.api.net.Resource
import com.talrivik.z.hytapp.model.UpdateInfoModel

class ChangePhoneVM:ViewModel(){

    fun changePhone(map: ArrayMap<String,String>): LiveData<Resource<Any>> {
        return ChangePhoneNetResource(map).fetchData()
    }
    fun changePwd(map: ArrayMap<String,String>):LiveData<Resource<Any>>{
        return ChangePwdNetResource(map).fetchData()
    }
    fun updateGrxx(map: ArrayMap<String,String>):LiveData<Resource<Any>>{
        return UpdateGrxxNetResource(map).fetchData()
    }
    /**
     * Unlike the other three, this one yields a typed UpdateInfoModel instead of Any.
     */
    fun selectGrxxBySjh(map: ArrayMap<String,String>):LiveData<Resource<UpdateInfoModel>>{
        return SelectGrxxBySjhNetResource(map).fetchData()
    }

}
