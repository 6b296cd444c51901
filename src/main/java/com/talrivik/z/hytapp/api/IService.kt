package com.talrivik.z.hytapp.api

import android.util.ArrayMap
import com.talrivik.z.hytapp.model.Histroy
import com.talrivik.z.hytapp.model.UpdateInfoModel
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 后台接口（基地址 ApiClient.BASE_URL），表单字段，token 放在请求头
 */
interface IService {

    //历史报告：page, size, loginType, sjh, loginWxCode
    @FormUrlEncoded
    @POST("api/personProfile")
    suspend fun personProfile(
        @FieldMap map: ArrayMap<String, String>,
        @Header("token") token: String
    ): Response<ServiceResponse<Histroy>>

    //个人信息：sjh
    @FormUrlEncoded
    @POST("api/selectGrxxBySjh")
    suspend fun selectGrxxBySjh(
        @FieldMap map: ArrayMap<String, String>,
        @Header("token") token: String
    ): Response<ServiceResponse<UpdateInfoModel>>

    //修改个人信息：sjh, xm, csrq, xb
    @FormUrlEncoded
    @POST("api/updateGrxx")
    suspend fun updateGrxx(
        @FieldMap map: ArrayMap<String, String>,
        @Header("token") token: String
    ): Response<ServiceResponse<Any>>

    //修改密码：sjh, password, newPassword
    @FormUrlEncoded
    @POST("api/changePwd")
    suspend fun changePwd(
        @FieldMap map: ArrayMap<String, String>,
        @Header("token") token: String
    ): Response<ServiceResponse<Any>>

    //修改手机号：sjh, newSjh
    @FormUrlEncoded
    @POST("api/changePhone")
    suspend fun changePhone(
        @FieldMap map: ArrayMap<String, String>,
        @Header("token") token: String
    ): Response<ServiceResponse<Any>>
}
