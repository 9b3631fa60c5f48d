/*
 * Empty type that is passed around as a settings value but carries no data.
 */
package com.pellaria.zjh.vo.json.attr;

public class PaySettingVo {
}
