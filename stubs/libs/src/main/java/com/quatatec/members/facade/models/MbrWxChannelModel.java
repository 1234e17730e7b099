// Stand-in for the maker's members facade library, which cannot be had; written from its callers in this repo.
package com.quatatec.members.facade.models;

import javax.persistence.Table;

import lombok.Data;

/**
 * The WeChat channel of a member: tk.mybatis entity of t_mbr_wx_channel.
 */
@Data
@Table(name = "t_mbr_wx_channel")
public class MbrWxChannelModel {

    private String openId;

    private String unionId;
}
