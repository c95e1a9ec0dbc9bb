package com.ixlevel.aiglass.network.feedback
