/*
 * Makes view models lifecycle observers; DefaultLifecycleObserver's callbacks default to no-ops.
 */
package com.ixlevel.base_lib.base.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver

interface IBaseViewModel: DefaultLifecycleObserver {

}
