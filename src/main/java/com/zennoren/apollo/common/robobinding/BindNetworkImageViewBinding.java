package com.zennoren.apollo.common.robobinding;

import org.robobinding.annotation.ViewBinding;
import org.robobinding.customviewbinding.CustomViewBinding;

/**
 * @Package com.zennoren.apollo.common.robobinding
 *
 */
@ViewBinding(simpleOneWayProperties = {"dbUrl", "dbImageRes"})
public class BindNetworkImageViewBinding extends CustomViewBinding<BindNetworkImageView> {

}
