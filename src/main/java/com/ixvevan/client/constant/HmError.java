/*
 * Converts between integer result codes and named constants in both directions. Each member stores
 * its code, intValue reads that code back, and valueOfInt turns an int into the matching member
 * through an explicit switch. The codes fall into rough bands: general errors from 0 to -15,
 * network in the -80s, audio/video in the -100s, server in the -4000s, authentication in the
 * -5000s, and further groups in the -6000s and -7000s. Several members sit outside their band. The
 * declarations and the switch are kept in step by hand, so a code added in only one place decodes
 * to HM_ERR.
 */
package com.ixvevan.client.constant;

public enum HmError {
    /**
     * HM_OK is the only non-negative declared value; every other member carries a negative code,
     * so callers can test success with zero rather than by comparing constants.
     */
    HM_OK(0), //成功
    HM_ERR(-1), //失败
    HM_ERR_PARAM(-2),//错误的参数
    HM_ERR_NOMEM(-3), //分配内存失败
    HM_ERR_NOINIT(-4),//未初始化
    HM_ERR_NORES(-5),//没有对应的资源
    HM_ERR_OVERFLOW(-6),//资源溢出
    HM_ERR_MAGIC_N(-7),//magic number错误
    HM_ERR_UNEXIST(-8),//不存在
    HM_ERR_EXIST(-9),//已存在
    HM_ERR_AUTHORITY(-10),//权限不足
    HM_ERR_CLOSE(-11),//未打开
    HM_ERR_SUPPORT(-12),//不支持
    HM_ERR_NOADDR(-13),//无效的地址
    HM_ERR_FREQUENTLY(-14),//操作过于频繁
    HM_ERR_TRYAGAIN(-15),//资源暂时不可用,请重试

    /**
     * The network band starts at -80 after a gap from -15. Unassigned values in between, such as
     * -16 or -79, have no case in valueOfInt and come back as HM_ERR.
     */
    HM_ERR_NET(-80),//网络出错
    HM_ERR_NET_CONNECT(-81),//网络连接失败
    HM_ERR_NET_DNS(-82),//DNS解析错误
    HM_ERR_NET_TIMEOUT(-83),//超时错误

    /**
     * The audio/video band runs without gaps from -100 to -105, each value with its own case in
     * valueOfInt.
     */
    HM_ERR_AV_PARA_CHANGE(-100),//音视频参数发生变化
    HM_ERR_AV_NOVIDEO(-101),//该码流无视频
    HM_ERR_AV_NOAUDIO(-102),//该码流无音频
    HM_ERR_AV_NOKEYFRAME(-103),//非关键帧
    HM_ERR_AV_FILE_END(-104),//回放文件读取结束
    HM_ERR_AV_FILE_WAIT(-105),//回放文件被分段录像，等待下一段录像文件，暂时读不到数据

    /**
     * After -110 the codes jump to -1103 and -2207. Numbering is not sequential, so lookups depend
     * on the exact integer and never on position in the list.
     */
    HM_ERR_DEV_EXIST(-110),//设备已存在
    //下面的错误码是和server交互时的错误码
    HM_ERR_SVR_OPTION_FREQUENTLY(-1103),//操作频繁。如注册验证码请求，如果两次请求时间间隔小于60秒，会报此错误

    /**
     * This code stands alone between the -1103 entry and the -4001 block, and appears verbatim as
     * a case in valueOfInt.
     */
    HM_ERR_VERIFYCODE_INVALID(-2207),//注册验证码无效(已过期或不正确)
    //40xx表示server内部错误(所有server的接口需要处理的错误)
    HM_ERR_SVR_MALLOC_ERR(-4001),
    /**
     * The server block from -4001 to -4040 is contiguous. Each value in that range decodes to its
     * own member, in the same order as declared here.
     */
    HM_ERR_SVR_JSON_DECODE_ERR(-4002),
    HM_ERR_SVR_JSON_ENCODE_ERR(-4003),
    HM_ERR_SVR_API_PARAM_ERR(-4004),
    HM_ERR_SVR_METHOD_ERR(-4005),
    HM_ERR_SVR_ENCRYPT_ERR(-4006),
    HM_ERR_SVR_DECRYPT_ERR(-4007),
    HM_ERR_SVR_BUFREAD_ERR(-4008),
    HM_ERR_SVR_TLS_PEMKEY_ERR(-4009),
    HM_ERR_SVR_AUTHATOKEN_ERR(-4010),
    HM_ERR_SVR_REDIS_PUB_ERR(-4011),
    HM_ERR_SVR_DB_CONNECT_ERR(-4012),
    HM_ERR_SVR_DB_INSERT_ERR(-4013),
    HM_ERR_SVR_DB_SELECT_ERR(-4014),
    HM_ERR_SVR_DB_UPDATE_ERR(-4015),
    HM_ERR_SVR_DB_DELETE_ERR(-4016),
    HM_ERR_SVR_DB_NORECORD_ERR(-4017),
    HM_ERR_SVR_DB_DUPLICATE_KEY(-4018),
    HM_ERR_SVR_NET_LISTEN_ERR(-4019),
    HM_ERR_SVR_CLOSED(-4020),
    HM_ERR_SVR_IDSVR_NOT_FOUND(-4021),
    HM_ERR_SVR_IDSTUNSVR_NOT_FOUND(-4022),
    HM_ERR_SVR_BUSISVR_NOT_FOUND(-4023),
    HM_ERR_SVR_MEDIASVR_NOT_FOUND(-4024),
    HM_ERR_SVR_LINKSVR_NOT_FOUND(-4025),
    HM_ERR_SVR_USERSVR_CALL_FAILED(-4026),
    HM_ERR_SVR_DEVICESVR_CALL_FAILED(-4027),
    HM_ERR_SVR_CLOUDSVR_CALL_FAILED(-4028),
    HM_ERR_SVR_PUSHSVR_NOT_FOUND(-4029),
    HM_ERR_SVR_GATEWAYSVR_CALL_FAILED(-4030),
    HM_ERR_SVR_COMPMNGSVR_CALL_FAILED(-4031),
    HM_ERR_SVR_PUBSUBSVR_NOT_FOUND(-4032),
    HM_ERR_SVR_SYSNOTICESVR_NOT_FOUND(-4033),
    HM_ERR_SVR_ROUTESVR_NOT_FOUND(-4034),
    HM_ERR_SVR_HTTPSVR_NOT_FOUND(-4035),
    HM_ERR_SVR_HTTPSVR_CALL_FAILED(-4036),
    HM_ERR_SVR_BUSISVR_CALL_FAILED(-4037),
    HM_ERR_SVR_ID_CALL_FAILED(-4038),
    HM_ERR_SVR_SIGN_CALL_FAILED(-4039),
    HM_ERR_SVR_LINK_CALL_FAILED(-4040),
    //下面的错误是aiotcp接口的错误，跟server交互时触发的
    HM_ERR_SVR_NET_WRITE_BLOCK(-4051),
    /**
     * This socket/DNS group uses -4051 to -4055, leaving -4041 to -4050 unassigned; for example
     * valueOfInt(-4045) returns HM_ERR.
     */
    HM_ERR_SVR_SOCKET_CLOSED(-4052),
    HM_ERR_SVR_SOCKET_READERR(-4053),
    HM_ERR_SVR_ID_PARSEERR(-4054),
    HM_ERR_SVR_NET_DNSPARSE_ERR(-4055),

    //下面的错误表示接口鉴权或已登录情况下的错误
    HM_ERR_SVR_REG_AUTH_ERR(-5001),
    /**
     * The -5001 to -5042 block is not contiguous. Several members declared among these values
     * carry -44xx, -46xx or -1014 codes instead, so -5008, -5010, -5018, -5020, -5025, -5033 and
     * -5037 match no member and decode to HM_ERR.
     */
    HM_ERR_SVR_SIGN_ATOKEN_NOT_EXIST(-5002),
    HM_ERR_SVR_SIGN_NO_SVR_DISTRI(-5003),
    HM_ERR_SVR_SIGN_MANAGE_NOMETHOD(-5004),
    HM_ERR_SVR_GENERALUTOKEN_ERR(-5005),
    HM_ERR_SVR_UTOKEN_NOTAUTHED(-5006),
    HM_ERR_SVR_USERNOTHERE(-5007),
    /**
     * This member carries -4404 even though it sits between -5007 and -5009, so valueOfInt(-5008)
     * yields HM_ERR, not this member.
     */
    HM_ERR_SVR_UTOKEN_NOTEXIST(-4404),
    HM_ERR_SVR_DEVICENOTHERE(-5009),
    HM_ERR_SVR_GROUPNOTHERE(-4407),
    HM_ERR_SVR_USERISINGROUP(-5011),
    HM_ERR_SVR_DEVICEISINGROUP(-5012),
    HM_ERR_SVR_ROLENOTEXIST(-5013),
    HM_ERR_SVR_CHILDGROUPNOTEXIST(-5014),
    HM_ERR_SVR_ROLEISINUSE(-5015),
    HM_ERR_SVR_GROUPISINGROUP(-5016),
    HM_ERR_SVR_USERNOTINGROUP(-5017),
    HM_ERR_SVR_DEVICENOTINGROUP(-4409),
    HM_ERR_SVR_GROUPNOTINGROUP(-5019),
    /**
     * Two members in this group have -46xx codes: this one (-4602) and HM_ERR_SVR_DEVICE_ISSLEEP
     * (-4610). Their codes fall in the same numeric range as the -4612 group entry, so value alone
     * does not tell which declared group a code belongs to.
     */
    HM_ERR_SVR_DEVICEOFFLINE(-4602),  //设备离线
    HM_ERR_SVR_DEVICEISSLEEP(-5021),
    HM_ERR_SVR_USERNOPRIVILEGE(-5022),
    HM_ERR_SVR_GTOKENNOTMATCH(-5023),
    HM_ERR_SVR_ID_MAXIDINDEX_GETERR(-5024),
    HM_ERR_SVR_ACCOUNT_ISEXIST(-4405),//创建特定账号，账号已经存在
    HM_ERR_SVR_APPNOTEXIST(-5026),
    HM_ERR_SVR_APPDISABLE(-5027),
    HM_ERR_SVR_LICENSENOTEXIST(-5028),
    HM_ERR_SVR_LICENSEDISABLE(-5029),
    HM_ERR_SVR_APPHAVENOLICENSECOUNT(-5030),
    HM_ERR_SVR_APPAUTHTYPE_ERR(-5031),//app的auth_type错误
    HM_ERR_SVR_APPISEXIST(-5032),//app已经存在
    HM_ERR_SVR_ACCOUNT_NOTEIXST(-4403),//帐号不存在
    HM_ERR_SVR_ACCOUNTTYPENOTBIND(-5034),//帐号类型与会话指定类型不匹配
    HM_ERR_SVR_DEVICEDISABLE(-5035),//设备被禁用
    HM_ERR_SVR_APPAUTHTYPENOTSUPPORT(-5036),//APP认证类型非法
    /**
     * This member's code, -1014, lies far outside the surrounding -50xx values, and valueOfInt
     * maps it back through its own case.
     */
    HM_ERR_SVR_USER_ACCOUNT_PWD_ERR(-1014),//帐号或密码错误
    HM_ERR_SVR_DEVICE_NOT_AUTH(-5038),//设备提交的认证token的验证结果是还未认证
    HM_ERR_SVR_UTOKEN_NOT_AUTH(-5039),//用户未认证
    HM_ERR_SVR_DEVICE_FORBIDDEN(-5040),//设备被禁用
    HM_ERR_SVR_UTOKEN_FORBIDDEN(-5041),//用户禁用
    HM_ERR_SVR_UTOKEN_CHECKERR(-5042),//验证用户token失败
    //设备操作类错误
    HM_ERR_SVR_WAKEUP_DEVICEERR(-4422),//唤醒设备失败
    /**
     * This member is separate from HM_ERR_SVR_DEVICEISSLEEP (-5021). The two have different codes,
     * so a check against one constant never matches the other.
     */
    HM_ERR_SVR_DEVICE_ISSLEEP(-4610),  //设备休眠
    //组类的错误和设置等
    HM_ERR_SVR_HAVENOGROUPS(-4612),
    //6xxx以上表示其它错误
    HM_ERR_DEVICE_STATUSERR(-6002), //设备状念有问题
    /**
     * The -6xxx codes are sparse: -6002 to -6004, then -6202, -6804 and -6805. Values in the gaps
     * decode to HM_ERR.
     */
    HM_ERR_DEVICE_IDINVALID(-6003),
    HM_ERR_DEVICE_ORDERNUM_EXIST(-6004),//订单号已存在
    HM_ERR_USER_NOTEXIST(-6202),   //用户不存在
    HM_ERR_EMAIL_INVALID(-6804),//Email无效(已过期或不正确)
    HM_ERR_PHONE_INVALID(-6805),
    //7xxx以上表示OTG设备相关的错误
    HM_ERR_ORDERNUM_NOTEXIST(-7001),
    /**
     * The order codes run without gaps from -7001 to -7006.
     */
    HM_ERR_ORDERNUM_STATUS_ERR(-7002),  //订单状态错误
    HM_ERR_ORDER_POINT_INVALID(-7003),  //用户积分不足
    HM_ERR_ORDER_CHECK_INVALID(-7004),
    HM_ERR_ORDER_CREAT_FAILED(-7005),//创建订单失败
    HM_ERR_OBJECT_NOTEXIST(-7006),

    /**
     * -99997 and -99998 sit far below every other band, so they cannot collide with the grouped
     * codes.
     */
    HM_ERR_NOT_SAME_LAN(-99997),  //不是同一个局域网
    /**
     * This is the only member reachable from two inputs: valueOfInt maps both 99998 and -99998
     * here, while intValue always returns -99998.
     */
    HM_ERR_TIME_OUT(-99998);  //超时


    /**
     * Holds the code passed by the constructor for this constant. The initial 0 is always
     * overwritten before use, and intValue is the only reader.
     */
    private int value = 0;

    /**
     * Each constant passes its code here once, when the enum class initialises.
     */
    private HmError(int value) {
        this.value = value;
    }

    /**
     * Returns the member whose code equals result, or HM_ERR when no case matches. The round trip
     * is therefore not an identity. For example, valueOfInt(-4045).intValue() is -1 and
     * valueOfInt(99998).intValue() is -99998; only declared codes return themselves.
     */
    public static HmError valueOfInt(int result) {
        // Java rejects duplicate case labels, so each integer here maps to at most one member. A
        // new constant needs a matching case added, otherwise its code silently becomes HM_ERR.
        switch (result){
            case 0:
                return HM_OK;
            case -1:
                return HM_ERR;
            case -2:
                return HM_ERR_PARAM;
            case -3:
                return HM_ERR_NOMEM;
            case -4:
                return HM_ERR_NOINIT;
            case -5:
                return HM_ERR_NORES;
            case -6:
                return HM_ERR_OVERFLOW;
            case -7:
                return HM_ERR_MAGIC_N;
            case -8:
                return HM_ERR_UNEXIST;
            case -9:
                return HM_ERR_EXIST;
            case -10:
                return HM_ERR_AUTHORITY;
            case -11:
                return HM_ERR_CLOSE;
            case -12:
                return HM_ERR_SUPPORT;
            case -13:
                return HM_ERR_NOADDR;
            case -14:
                return HM_ERR_FREQUENTLY;
            case -15:
                return HM_ERR_TRYAGAIN;
            case -80:
                return HM_ERR_NET;
            case -81:
                return HM_ERR_NET_CONNECT;
            case -82:
                return HM_ERR_NET_DNS;
            case -83:
                return HM_ERR_NET_TIMEOUT;
            case -100:
                return HM_ERR_AV_PARA_CHANGE;
            case -101:
                return HM_ERR_AV_NOVIDEO;
            case -102:
                return HM_ERR_AV_NOAUDIO;
            case -103:
                return HM_ERR_AV_NOKEYFRAME;
            case -104:
                return HM_ERR_AV_FILE_END;
            case -105:
                return HM_ERR_AV_FILE_WAIT;
            case -110:
                return HM_ERR_DEV_EXIST;
            case -1103:
                return HM_ERR_SVR_OPTION_FREQUENTLY;
            case -2207:
                return HM_ERR_VERIFYCODE_INVALID;
            case -4001:
                return HM_ERR_SVR_MALLOC_ERR;
            case -4002:
                return HM_ERR_SVR_JSON_DECODE_ERR;
            case -4003:
                return HM_ERR_SVR_JSON_ENCODE_ERR;
            case -4004:
                return HM_ERR_SVR_API_PARAM_ERR;
            case -4005:
                return HM_ERR_SVR_METHOD_ERR;
            case -4006:
                return HM_ERR_SVR_ENCRYPT_ERR;
            case -4007:
                return HM_ERR_SVR_DECRYPT_ERR;
            case -4008:
                return HM_ERR_SVR_BUFREAD_ERR;
            case -4009:
                return HM_ERR_SVR_TLS_PEMKEY_ERR;
            case -4010:
                return HM_ERR_SVR_AUTHATOKEN_ERR;
            case -4011:
                return HM_ERR_SVR_REDIS_PUB_ERR;
            case -4012:
                return HM_ERR_SVR_DB_CONNECT_ERR;
            case -4013:
                return HM_ERR_SVR_DB_INSERT_ERR;
            case -4014:
                return HM_ERR_SVR_DB_SELECT_ERR;
            case -4015:
                return HM_ERR_SVR_DB_UPDATE_ERR;
            case -4016:
                return HM_ERR_SVR_DB_DELETE_ERR;
            case -4017:
                return HM_ERR_SVR_DB_NORECORD_ERR;
            case -4018:
                return HM_ERR_SVR_DB_DUPLICATE_KEY;
            case -4019:
                return HM_ERR_SVR_NET_LISTEN_ERR;
            case -4020:
                return HM_ERR_SVR_CLOSED;
            case -4021:
                return HM_ERR_SVR_IDSVR_NOT_FOUND;
            case -4022:
                return HM_ERR_SVR_IDSTUNSVR_NOT_FOUND;
            case -4023:
                return HM_ERR_SVR_BUSISVR_NOT_FOUND;
            case -4024:
                return HM_ERR_SVR_MEDIASVR_NOT_FOUND;
            case -4025:
                return HM_ERR_SVR_LINKSVR_NOT_FOUND;
            case -4026:
                return HM_ERR_SVR_USERSVR_CALL_FAILED;
            case -4027:
                return HM_ERR_SVR_DEVICESVR_CALL_FAILED;
            case -4028:
                return HM_ERR_SVR_CLOUDSVR_CALL_FAILED;
            case -4029:
                return HM_ERR_SVR_PUSHSVR_NOT_FOUND;
            case -4030:
                return HM_ERR_SVR_GATEWAYSVR_CALL_FAILED;
            case -4031:
                return HM_ERR_SVR_COMPMNGSVR_CALL_FAILED;
            case -4032:
                return HM_ERR_SVR_PUBSUBSVR_NOT_FOUND;
            case -4033:
                return HM_ERR_SVR_SYSNOTICESVR_NOT_FOUND;
            case -4034:
                return HM_ERR_SVR_ROUTESVR_NOT_FOUND;
            case -4035:
                return HM_ERR_SVR_HTTPSVR_NOT_FOUND;
            case -4036:
                return HM_ERR_SVR_HTTPSVR_CALL_FAILED;
            case -4037:
                return HM_ERR_SVR_BUSISVR_CALL_FAILED;
            case -4038:
                return HM_ERR_SVR_ID_CALL_FAILED;
            case -4039:
                return HM_ERR_SVR_SIGN_CALL_FAILED;
            case -4040:
                return HM_ERR_SVR_LINK_CALL_FAILED;
            case -4051:
                return HM_ERR_SVR_NET_WRITE_BLOCK;
            case -4052:
                return HM_ERR_SVR_SOCKET_CLOSED;
            case -4053:
                return HM_ERR_SVR_SOCKET_READERR;
            case -4054:
                return HM_ERR_SVR_ID_PARSEERR;
            case -4055:
                return HM_ERR_SVR_NET_DNSPARSE_ERR;
            case -5001:
                return HM_ERR_SVR_REG_AUTH_ERR;
            case -5002:
                return HM_ERR_SVR_SIGN_ATOKEN_NOT_EXIST;
            case -5003:
                return HM_ERR_SVR_SIGN_NO_SVR_DISTRI;
            case -5004:
                return HM_ERR_SVR_SIGN_MANAGE_NOMETHOD;
            case -5005:
                return HM_ERR_SVR_GENERALUTOKEN_ERR;
            case -5006:
                return HM_ERR_SVR_UTOKEN_NOTAUTHED;
            case -5007:
                return HM_ERR_SVR_USERNOTHERE;
            case -4404:
                return HM_ERR_SVR_UTOKEN_NOTEXIST;
            case -5009:
                return HM_ERR_SVR_DEVICENOTHERE;
            case -4407:
                return HM_ERR_SVR_GROUPNOTHERE;
            case -5011:
                return HM_ERR_SVR_USERISINGROUP;
            case -5012:
                return HM_ERR_SVR_DEVICEISINGROUP;
            case -5013:
                return HM_ERR_SVR_ROLENOTEXIST;
            case -5014:
                return HM_ERR_SVR_CHILDGROUPNOTEXIST;
            case -5015:
                return HM_ERR_SVR_ROLEISINUSE;
            case -5016:
                return HM_ERR_SVR_GROUPISINGROUP;
            case -5017:
                return HM_ERR_SVR_USERNOTINGROUP;
            case -4409:
                return HM_ERR_SVR_DEVICENOTINGROUP;
            case -5019:
                return HM_ERR_SVR_GROUPNOTINGROUP;
            case -4602:
                return HM_ERR_SVR_DEVICEOFFLINE;
            case -5021:
                return HM_ERR_SVR_DEVICEISSLEEP;
            case -5022:
                return HM_ERR_SVR_USERNOPRIVILEGE;
            case -5023:
                return HM_ERR_SVR_GTOKENNOTMATCH;
            case -5024:
                return HM_ERR_SVR_ID_MAXIDINDEX_GETERR;
            case -4405:
                return HM_ERR_SVR_ACCOUNT_ISEXIST;
            case -5026:
                return HM_ERR_SVR_APPNOTEXIST;
            case -5027:
                return HM_ERR_SVR_APPDISABLE;
            case -5028:
                return HM_ERR_SVR_LICENSENOTEXIST;
            case -5029:
                return HM_ERR_SVR_LICENSEDISABLE;
            case -5030:
                return HM_ERR_SVR_APPHAVENOLICENSECOUNT;
            case -5031:
                return HM_ERR_SVR_APPAUTHTYPE_ERR;
            case -5032:
                return HM_ERR_SVR_APPISEXIST;
            case -4403:
                return HM_ERR_SVR_ACCOUNT_NOTEIXST;
            case -5034:
                return HM_ERR_SVR_ACCOUNTTYPENOTBIND;
            case -5035:
                return HM_ERR_SVR_DEVICEDISABLE;
            case -5036:
                return HM_ERR_SVR_APPAUTHTYPENOTSUPPORT;
            case -1014:
                return HM_ERR_SVR_USER_ACCOUNT_PWD_ERR;
            case -5038:
                return HM_ERR_SVR_DEVICE_NOT_AUTH;
            case -5039:
                return HM_ERR_SVR_UTOKEN_NOT_AUTH;
            case -5040:
                return HM_ERR_SVR_DEVICE_FORBIDDEN;
            case -5041:
                return HM_ERR_SVR_UTOKEN_FORBIDDEN;
            case -5042:
                return HM_ERR_SVR_UTOKEN_CHECKERR;
            case -4422:
                return HM_ERR_SVR_WAKEUP_DEVICEERR;
            case -4610:
                return HM_ERR_SVR_DEVICE_ISSLEEP;
            case -4612:
                return HM_ERR_SVR_HAVENOGROUPS;
            case -6002:
                return HM_ERR_DEVICE_STATUSERR;
            case -6003:
                return HM_ERR_DEVICE_IDINVALID;
            case -6004:
                return HM_ERR_DEVICE_ORDERNUM_EXIST;
            case -6202:
                return HM_ERR_USER_NOTEXIST;
            case -6804:
                return HM_ERR_EMAIL_INVALID;
            case -6805:
                return HM_ERR_PHONE_INVALID;
            case -7001:
                return HM_ERR_ORDERNUM_NOTEXIST;
            case -7002:
                return HM_ERR_ORDERNUM_STATUS_ERR;
            case -7003:
                return HM_ERR_ORDER_POINT_INVALID;
            case -7004:
                return HM_ERR_ORDER_CHECK_INVALID;
            case -7005:
                return HM_ERR_ORDER_CREAT_FAILED;
            case -7006:
                return HM_ERR_OBJECT_NOTEXIST;
            case -99997:
                return HM_ERR_NOT_SAME_LAN;
            // The positive 99998 has no body of its own and falls through to the -99998 case.
            case 99998:
            case -99998:
                return HM_ERR_TIME_OUT;
        }
        // Reached for any value without a case, including positive numbers other than 0 and 99998.
        // The unknown code itself is lost.
        return HM_ERR;
    }

    /**
     * Returns the declared code, not ordinal(). For example, HM_ERR_NET is the seventeenth
     * constant (ordinal 16) but intValue gives -80.
     */
    public int intValue()
    {
        return value;
    }
}
