/*
 * Defines the development environment by passing the DEV line to AbsEnvironment.
 */
package com.ixlevel.base_lib.manager.domain.impl

import com.ixlevel.base_lib.manager.domain.AbsEnvironment
import com.ixlevel.base_lib.manager.domain.IEnvironment

class DevEnvironment : AbsEnvironment(IEnvironment.Line.DEV)
