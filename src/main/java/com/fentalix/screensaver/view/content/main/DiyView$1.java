package com.fentalix.screensaver.view.content.main;
