/*
 * Type token for fastjson parsing the `leader_list` array into string-keyed maps.
 */
package com.orange.orangeim.activity

import com.alibaba.fastjson.TypeReference

class LeaderListType internal constructor() :
    TypeReference<List<Map<String, String>>>()
