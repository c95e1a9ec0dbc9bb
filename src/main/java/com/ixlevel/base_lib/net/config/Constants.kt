package com.ixlevel.base_lib.net.config
