/*
 * Defines the production environment by passing the PRODUCT line to AbsEnvironment.
 */
package com.ixlevel.base_lib.manager.domain.impl

import com.ixlevel.base_lib.manager.domain.AbsEnvironment
import com.ixlevel.base_lib.manager.domain.IEnvironment

class ProductEnvironment : AbsEnvironment(IEnvironment.Line.PRODUCT)
