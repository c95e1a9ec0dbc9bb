package com.ixlevel.aiglass.network.ota
