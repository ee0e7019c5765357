/*
 * List adapter pairing MemberDetailBean items with ItemMemberVipBinding, adding nothing of its
 * own.
 */
package app.watermark.model

import app.base.ui.BindingListAdapter

import app.member.MemberDetailBean

import databinding.ItemMemberVipBinding

class VipSkuAdapter: BindingListAdapter<ItemMemberVipBinding, MemberDetailBean>()
