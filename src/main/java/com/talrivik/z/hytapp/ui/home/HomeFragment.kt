/*
 * Runs a measurement home screen. It asks for camera, audio and storage permissions, builds a
 * RecordingView on the camera texture, sends preview frames to face detection, and shows
 * vital-sign and emotion values that HomeViewModel's LiveData pushes. onViewCreated starts the
 * background handler thread and the one-second data timer, builds the views, observes the view
 * model and requests permissions. The permission callback creates the recording view and, once
 * config is loaded, runs the action queued through mChannel, which sendInitCamera fills with
 * initCamera. Timers advance the progress and count fields until finishAndUpload starts the
 * upload, and the lifecycle callbacks register receivers, release the camera and tear everything
 * down.
 */
package com.talrivik.z.hytapp.ui.home

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.mikephil.charting.charts.LineChart
import com.lanrivo.lionel.control.IWorkMode
import com.lanrivo.lionel.control.currentWorkMode
import com.lanrivo.lionel.erEmorion.ErManager
import com.lanrivo.lionel.facedetect.FaceDetectManager
import com.lanrivo.lionel.facedetect.view.HistogramView
import com.lanrivo.lionel.facedetect.view.OverlayView
import com.lanrivo.lionel.physiology.PhysiologyManager
import com.lanrivo.lionel.z.camera1.Camera1Manager
import com.lanrivo.lionel.z.camera1.view.AutoFitTextureView
import com.lanrivo.lionel.z.ui.customview.MyRatingStarView
import com.lanrivo.lionel.z.ui.myChart.MyLineChart
import com.lanrivo.lionel.z.ui.uiAdapter.UiAdapter
import com.lanrivo.lionel.z.util.runOnUi
import com.lanrivo.lionel.z.util.PermissionManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talrivik.z.config.ConfigManager
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.Z
import com.talrivik.z.hytapp.databinding.FragmentHomeBinding
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.activity.MainActivity
import com.talrivik.z.hytapp.ui.activity.RegisterUserInfoActivity
import com.talrivik.z.hytapp.ui.activity.ReportActivity
import com.talrivik.z.hytapp.ui.activity.ShowExplainActivity
import com.talrivik.z.hytapp.ui.adapter.defaultEmotionAdapter
import com.talrivik.z.hytapp.ui.adapter.updateEmotionAdapterData
import com.talrivik.z.hytapp.ui.record.RecordingView
import com.talrivik.z.hytapp.ui.record.VideoClient
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.util.DESUtils
import com.talrivik.z.hytapp.util.NV21ToBitmap
import com.talrivik.z.hytapp.util.startAppSettings
import com.talrivik.z.hytapp.viewmodel.HomeViewModel
import com.talrivik.z.hytapp.widget.SummerHintPop
import com.talrivik.z.progressbar.CircleProgressBar
import com.rxjava.rxlife.life
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kotyox.widget.XRoundButton
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.RxHttp

/**
 * Helper objects such as RecordClickListener, InsertEmotionTask and CameraPreviewListener are
 * built with this fragment, so many members stay non-private. Changing a member's meaning can
 * affect those helpers.
 */
class HomeFragment : Fragment(), PermissionManager.IPermissionCallback {

    /**
     * Posts to handlerThread's looper, not the main thread. It is assigned in onViewCreated, so
     * exitApp must not run before the view exists.
     */
    lateinit var handler: Handler
    lateinit var mViewBinding: FragmentHomeBinding
    /**
     * Bound as the layout's homeData variable. updateEmotionData writes the glad value into it for
     * the layout to display.
     */
    private lateinit var mDataBinding: ZDataBindingHome
    /**
     * Created in initCamera. It is stopped when progress reaches 100 and destroyed in onDestroy.
     */
    var physiologyManager: PhysiologyManager? = null
    /**
     * Created lazily by processFaceDetect. Calling release() forces a new instance on the next
     * frame.
     */
    var faceDetectManager: FaceDetectManager? = null
    /**
     * Assigned only when hasPermission receives CAMERA. Callers check isInitialized wherever it
     * may still be unset.
     */
    lateinit var recordingView: RecordingView
    lateinit var yuvConvert: NV21ToBitmap
    /**
     * Started in onViewCreated and quit in onDestroy. Its looper backs handler.
     */
    private val handlerThread = HandlerThread("homeFragment")

    /**
     * True only while the user is dragging the seek bar. onProgressChanged therefore ignores the
     * progress that updateSeekBar sets from gesture zoom, so zoom and seek bar don't feed each
     * other.
     */
    private var holdState = false
    /**
     * Set when the user leaves for the app settings screen from the grant popup. onResume reads it
     * to decide whether to restart MainActivity.
     */
    private var mRefresh = false
    /**
     * Refers to the HomeViewModel object itself rather than a per-fragment instance. onCreateView
     * initialises it and onDestroy tears it down.
     */
    val homeViewModel = HomeViewModel
    /**
     * Created by startCountDownTimer. Calling cancelCountDownTimer before any start throws,
     * because the property is lateinit.
     */
    private lateinit var countDownTimer: Timer
    /**
     * Progress percentage from 0 to 100 shown by the circle bar. setProgress resets it to 0 as
     * soon as it reaches 100.
     */
    internal var progress = 0
    private var isFirst = true
    /**
     * Runs InsertEmotionTask every second. It is replaced in onViewCreated and cancelled in
     * onDestroy.
     */
    private var mTimerData: Timer? = null
    /**
     * cancelRecordTimers cancels and nulls this timer together with timer30.
     */
    var timer15: Timer? = null
    var timer30: Timer? = null
    @Volatile
    var videoId = -1
    var mRevokedCount = 0
    /**
     * Registered in onResume and unregistered in onPause, so it is active only while the fragment
     * is resumed.
     */
    private val mReceiver = EventBroadcast()
    /**
     * A rendezvous channel with capacity 0: send suspends until a receiver takes the value.
     * hasPermission's storage branch receives exactly one action after ConfigManager.init, and
     * sendInitCamera supplies it. The received lambda runs on that coroutine's background thread,
     * not the main thread.
     */
    val mChannel = Channel<() -> Unit>(0)
    /**
     * Drives the percentage progress in startTimer. stopTimer cancels it and sets it to null.
     */
    private var timer: Timer? = null
    /**
     * Uses the pattern year-month-day and 24-hour hour:minute:second. getSimpleFormat hands out
     * this single instance.
     */
    private val simpleFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private lateinit var lineChart1: MyLineChart
    private lateinit var lineChart2: MyLineChart
    /**
     * Holds the last value passed to setTimerText, even when no view was present to show it.
     */
    private var timerText: String = ""
    /**
     * Starts as a plain Job so that cancel() in onDestroy is harmless before startCountDownJob
     * ever runs.
     */
    private var startCountdownJob: Job = Job()
    /**
     * Holds the pending one-second clear of the tip text. updateTipsText cancels it before
     * scheduling a new one.
     */
    private var changeTipJob: Job = Job()
    /**
     * Tick threshold for startCountDownTimer. Ticks are 1000 ms apart, and finishAndUpload runs
     * once count reaches this value.
     */
    val totalCountTime = 30
    /**
     * Passed to FaceDetectManager when it is created. It must be set before the first preview
     * frame reaches processFaceDetect.
     */
    lateinit var cameraInfo: Camera.CameraInfo
    @Volatile
    var hasFace = false
    /**
     * Gates finishAndUpload and the progress dialog in uploadData. When false, a finished
     * countdown does nothing.
     */
    @Volatile
    var isShowProgress = false
    /**
     * True while recording runs. The stop paths call recordingView.startOrStop only when it is
     * set, so the toggle isn't flipped twice.
     */
    var startedStatus = false
    lateinit var progressDialog: ProgressDialog

    /**
     * Inflates through data binding, attaches ZDataBindingHome, registers Camera1Manager on the
     * fragment lifecycle and initialises the view model. The cast to MainActivity means the host
     * must be MainActivity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        mViewBinding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.fragment_home, container, false
        ) as FragmentHomeBinding
        mDataBinding = ZDataBindingHome(inflater.context)
        mViewBinding.homeData = mDataBinding
        registerLifecycleObservers()
        homeViewModel.init()

        (activity as MainActivity).hidePb()

        return mViewBinding.root

    }

    /**
     * Setup order matters. The thread must be running before its looper is read, and mTimerData
     * must exist before initView, because insertEmotionData schedules on it with a safe call and
     * silently skips scheduling when it is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A thread can be started only once, so if the view is recreated while the fragment lives,
        // the running thread is reused.
        if (!handlerThread.isAlive) handlerThread.start()
        handler = Handler(handlerThread.looper)
        // A cancelled Timer cannot take new tasks, so a fresh one replaces any earlier one.
        mTimerData?.cancel()
        mTimerData = Timer()
        initView(view)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        homeViewModel.getLiveData().observe(viewLifecycleOwner,
            Observer<HomeViewModel.FaceAnalyzeData> { data ->
                updateView(data)
            })
        requestPermissions2()
        initClickListeners()

        observableCameraChange()
    }

    /**
     * On each camera_change event, any running recording is stopped first, so it does not continue
     * across the switch. The camera is swapped only if the recording view exists yet.
     */
    private fun observableCameraChange() {
        LiveEventBus.get<Any>("camera_change")
            .observe(viewLifecycleOwner,
                Observer<Any?> {
                    if (startedStatus) {
                        stopRecordOperation()
                    }
                    if (this@HomeFragment::recordingView.isInitialized) {
                        recordingView.swapCamera()
                    }

                })
    }

    /**
     * Stops recording and resets all state: the toggle runs only while recording, then progress is
     * reset to 0, the flag cleared, the start button relabelled, and the progress timer plus the
     * 15 and 30 timers cancelled.
     */
    private fun stopRecordOperation() {
        if (startedStatus) {
            recordingView.startOrStop()
        }
        setProgress(0)
        startedStatus = false
        requireView().findViewById<XRoundButton>(R.id.btn_start).text = "开始"
        stopTimer()
        cancelRecordTimers()
    }


    /**
     * Passing 100 makes setProgress stop the progress timer, stop physiologyManager and reset
     * progress to 0, so the bar ends at 0.
     */
    fun cancelCountDownTimer() {
        countDownTimer.cancel()
        setProgress(100)
    }

    @Volatile
    var count = 0
    /**
     * Each call creates a new Timer and resets count. The tick task runs immediately and then
     * every 1000 ms on the Timer thread, and after each tick count is compared with
     * totalCountTime. finishAndUpload then moves to the UI thread and cancels this timer.
     */
    fun startCountDownTimer() {
        countDownTimer = Timer()
        count = 0
        countDownTimer.schedule(object : TimerTask() {
            override fun run() {
                HomeFragmentCountDownTimerTask(this@HomeFragment).run()
                if (count >= totalCountTime) {
                    finishAndUpload()
                }
            }
        }, 0, 1000)

    }

    /**
     * The settings icon gets an empty listener, so taps on it do nothing. The report icon opens
     * the report screen.
     */
    private fun initClickListeners() {
        requireView().findViewById<XRoundButton>(R.id.btn_start).setOnClickListener(RecordClickListener(this))
        requireView().findViewById<ImageView>(R.id.iv_setting).setOnClickListener { }
        requireView().findViewById<ImageView>(R.id.iv_report).setOnClickListener {
            toReport()
        }

    }

    /**
     * Requests all three permissions at once through RxPermissions and passes the result to
     * HomeFragmentRequestPermissionsConsumer.
     */
    fun requestPermissions() {
        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
            .subscribe(HomeFragmentRequestPermissionsConsumer(this))
    }


    /**
     * Same request and consumer as requestPermissions. onViewCreated calls this one.
     */
    private fun requestPermissions2() {

        RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
            )
            .subscribe(HomeFragmentRequestPermissionsConsumer(this))
    }

    /**
     * Finishes the existing MainActivity through AppManager and starts a new one from this
     * fragment's activity context, so the whole screen is set up again.
     */
    fun initRecordView() {
        AppManager.getInstance().finishActivity(MainActivity::class.java)
        (context as Activity).apply {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
        }
    }

    /**
     * With all three permissions granted, restarts the host. Otherwise it shows a popup: agreeing
     * sets mRefresh and opens app settings so onResume can restart later, and declining finishes
     * the host activity.
     */
    fun showGrantPop() {
        val permissions = RxPermissions(this)
        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && permissions.isGranted(Manifest.permission.RECORD_AUDIO) &&
            permissions.isGranted(Manifest.permission.CAMERA)

        ) {
            initRecordView()
        } else {

            val pop = SummerHintPop(context!!)
            pop.onAgreeListener = (fun() {
                mRefresh = true
                context!!.startAppSettings()
            })
            pop.onDisAgreeListener = (fun() {
                (context as Activity).finish()
            })
            pop.showPop(
                "当前状态无法进行使用，请尝试以下方案解决：\n1、未开启相机权限：在设置应用权限中允许使用拍摄和录音权限\n" +
                        "2、摄像头被其他应用占用，请关闭其他应用程序或重启手机\n3、如果您手机系统版本是Android 6.0 以上，请打开读取外置存储权限"
            )
        }
    }

    /**
     * Enables or disables the toolbar and icon buttons together.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        requireView().findViewById<ImageView>(R.id.iv_setting).isEnabled = enabled
        requireView().findViewById<ImageView>(R.id.iv_report).isEnabled = enabled
        requireView().findViewById<XRoundButton>(R.id.toolbar_iv3).isEnabled = enabled
        requireView().findViewById<ImageView>(R.id.toolbar_iv2).isEnabled = enabled
        requireView().findViewById<ImageView>(R.id.toolbar_iv1).isEnabled = enabled
    }


    /**
     * Sets the global report flag and passes videoId as report_id. The extra is still -1 if no
     * video id has been assigned.
     */
    fun toReport() {
        Z.is2Report = true
        val intent = Intent(activity, ReportActivity::class.java)
        intent.putExtra("report_id", videoId)
        activity?.startActivity(intent)
    }

    /**
     * Called from the countdown Timer thread, so its work is posted to the UI thread. Nothing
     * happens unless isShowProgress is set; otherwise the countdown is cancelled, the face flag
     * cleared and the button relabelled before the upload starts.
     */
    fun finishAndUpload() {
        activity?.runOnUiThread {
            if (isShowProgress) {
                cancelCountDownTimer()
                hasFace = false
                requireView().findViewById<XRoundButton>(R.id.btn_start).text = "开始"
                uploadData()
            }
        }
    }

    /**
     * The dialog appears only when isShowProgress is set, but the upload starts either way.
     */
    private fun uploadData() {
        if (isShowProgress)
            progressDialog.apply {
                show()
                setMessage("采集已完成，正在生成报告，请稍等...")
            }
        startUpload()
    }

    /**
     * Sends the recorded file as a multipart form with the DES-encrypted videoId and phone number
     * and a token header. life(this) ties the subscription to this fragment. On success the local
     * file is deleted, and failures go to validToken.
     */
    fun upload15SecondVideo() {
        RxHttp.postForm(
            Z.baseUrl + "api/receiveFiles"
        ).addFile("file", File(recordingView.saveVideoPath))
            .add("videoId", DESUtils.encrypt(videoId.toString()))
            .add("sjh", DESUtils.encrypt(User.phoneNum))
            .addHeader("token", User.token)
            .asString()
            .life(this)
            .subscribe(Consumer<String> {
                FileUtils.delete(recordingView.saveVideoPath)
                Log.d("EZ", "upload15SecondVideo: 成功")
            }, Consumer<Throwable> {
                validToken(it)
            })
    }

    /**
     * Clears the tip text, then runs uploadRecords on the IO dispatcher inside lifecycleScope, so
     * the work is cancelled when the fragment is destroyed. The dialog is dismissed afterwards on
     * the main thread.
     */
    private fun startUpload() {
        stopCountdown("")
        lifecycleScope.launch(Dispatchers.IO) {
            uploadRecords()
            withContext(Dispatchers.Main) {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * The cast throws for errors that are not HttpStatusCodeException; the catch then toasts that
     * throwable's message. A 401 clears login state, opens RegisterUserInfoActivity and finishes
     * every other activity. A 500 toasts the server message, and any other code is only logged.
     */
    fun validToken(throwable: Throwable?) {
        try {
            val e = throwable as HttpStatusCodeException
            if (e.statusCode.equals("401")) {
                User.isLogin = false
                User.token = ""
                context?.apply {
                    startActivity(Intent(this, RegisterUserInfoActivity::class.java))
                }
                ToastUtils.showShort("登录过期，请重新登录")
                AppManager.getInstance().finishExceptActivity(RegisterUserInfoActivity::class.java)

            } else if (e.statusCode.equals("500")) {
                ToastUtils.showShort("${e.message}")
            }
            Log.d("EZ", "upload15SecondVideo: 失败--->${e.statusCode}")
        } catch (e: Exception) {
            ToastUtils.showShort("${throwable?.message}")
        }

    }


    /**
     * Built by showReport, which never calls show(), so the caller has to show it.
     */
    lateinit var reportDialog: AlertDialog

    /**
     * The positive button runs callBack and then cancels the dialog. The negative button only
     * cancels it.
     */
    fun showReport(callBack: () -> Unit) {
        reportDialog = AlertDialog.Builder(requireActivity())
            .setMessage("报告已生成！是否查看？")
            .setPositiveButton("确定",
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface?, which: Int) {
                        callBack()
                        reportDialog.cancel()
                    }
                })
            .setNegativeButton("取消",
                object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        reportDialog.cancel()
                    }
                })
            .create()
    }

    /**
     * Not cancelable, so the user must choose. Cancel deletes all data; retry restarts the whole
     * startUpload path.
     */
    private fun retryUpload() {
        AlertDialog.Builder(requireContext())
            .setMessage("上传失败，是否需要重试?点击取消会删除刚刚的视频数据，需要重新录制！")
            .setNegativeButton("取消", object : DialogInterface.OnClickListener {
                override fun onClick(p: DialogInterface, i: Int) {
                    deleteAllData()
                }
            })
            .setPositiveButton("重试", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    startUpload()
                }
            }).setCancelable(false).create().show()

    }


    /**
     * Runs deleteAllDataTask on the IO dispatcher within lifecycleScope.
     */
    fun deleteAllData() {
        lifecycleScope.launch(Dispatchers.IO) {
            deleteAllDataTask()
        }
    }


    /**
     * Finishes the host activity, then after 500 ms asks AppManager to finish MainActivity. The
     * delayed call runs on handlerThread, not the main thread.
     */
    private fun exitApp() {
        (context as Activity).finish()
        handler.postDelayed(Runnable {
            AppManager.getInstance().finishActivity(MainActivity::class.java)
        }, 500)
    }

    /**
     * Restarts MainActivity only when all permissions are now granted, the user came back from
     * settings (mRefresh) and the restart hasn't happened yet. User.isAgreePermission2 limits this
     * to once, and mRefresh is cleared whenever the permission check passes.
     */
    override fun onResume() {
        val permissions = RxPermissions(this)
        if (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && permissions.isGranted(Manifest.permission.RECORD_AUDIO) &&
            permissions.isGranted(Manifest.permission.CAMERA)
            && mRefresh
        ) {
            if (!User.isAgreePermission2) {
                Log.d("EZ", "requestPermissions3333333: 同意了")
                AppManager.getInstance().finishActivity(MainActivity::class.java)
                (context as Activity).apply {
                    startActivity(
                        Intent(
                            this,
                            MainActivity::class.java
                        )
                    )
                }
                User.isAgreePermission2 = true
            }
            mRefresh = false
        }

        super.onResume()
        // Registration here is paired with unregistration in onPause, so the receiver is never
        // registered twice. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        requireContext().registerReceiver(mReceiver, IntentFilter().apply {
            addAction("actionBackPressed")
            addAction("actionExitApp")
            addAction("navToSettingFragment")
        }, Context.RECEIVER_NOT_EXPORTED)
    }


    /**
     * Restarts the camera only if the recording view exists and its TextureView already has a
     * surface.
     */
    override fun onStart() {
        super.onStart()
        if (this::recordingView.isInitialized) {
            val textureView: TextureView = requireView().findViewById(R.id.id_surface_main_activity)
            if (textureView.isAvailable) {
                val recorderClient = recordingView.recorderClient
                recorderClient.videoClient.startCamera()
            }
        }
    }


    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(mReceiver)
    }

    /**
     * Stops an active recording here and clears the flag first. stopRecordOperation then sees
     * startedStatus false and doesn't toggle the recording a second time before the camera is
     * released.
     */
    override fun onStop() {
        super.onStop()

        if (startedStatus && this::recordingView.isInitialized) {
            startedStatus = false
            recordingView.startOrStop()
        }
        if (this::recordingView.isInitialized) {

            stopRecordOperation()

            val recorderClient = recordingView.recorderClient
            recorderClient.videoClient.releaseCamera()
        }
    }

    /**
     * Tears down the view model, managers, observer, detector, handler thread, progress timer,
     * countdown job, data timer and record timers. The handler can no longer deliver posts after
     * quitSafely.
     */
    override fun onDestroy() {
        super.onDestroy()
        homeViewModel.onDestroy()
        physiologyManager?.onDestroy()
        if (this::recordingView.isInitialized) {
            recordingView.onDestroy()
        }
        unregisterLifecycleObservers()
        faceDetectManager?.release()
        handlerThread.quitSafely()
        stopTimer()
        startCountdownJob.cancel()
        stopInsertData()
        cancelRecordTimers()
    }

    /**
     * Setting the timers to null makes repeated calls harmless.
     */
    fun cancelRecordTimers() {
        timer15?.cancel()
        timer15 = null
        timer30?.cancel()
        timer30 = null
    }

    private fun stopInsertData() {
        mTimerData?.cancel()
        mTimerData = null
    }

    /**
     * Observes the fragment lifecycle, not the view lifecycle. onDestroy removes the observer.
     */
    private fun registerLifecycleObservers() {
        lifecycle.addObserver(Camera1Manager)
    }

    private fun unregisterLifecycleObservers() {
        lifecycle.removeObserver(Camera1Manager)
    }

    /**
     * The storage branch runs on GlobalScope, so it is not cancelled with the fragment. It loads
     * the config, then suspends until an action arrives on mChannel and runs it. The CAMERA branch
     * builds the recording view on the texture. RECORD_AUDIO and other permissions are ignored
     * here.
     */
    override fun hasPermission(permission: String) {
        when (permission) {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> {
                GlobalScope.launch {
                    ConfigManager.init(
                        Z.configParamPath,
                        context!!,
                    )
                    mChannel.receive().invoke()
                }
            }

            Manifest.permission.CAMERA -> {
                Log.i("EZ", "hasPermission: ")
                recordingView = RecordingView(
                    activity,
                    requireView().findViewById(R.id.id_surface_main_activity)
                )
            }
        }
    }


    /**
     * send suspends until the storage branch of hasPermission receives. If that branch never runs,
     * this coroutine stays suspended and initCamera never runs.
     */
    fun sendInitCamera() {
        GlobalScope.launch {
            mChannel.send { initCamera() }
        }
    }

    /**
     * Builds the progress dialog, the emotion list with the shared defaultEmotionAdapter, and the
     * two charts with their colours. Then it wires the zoom controls, starts the one-second
     * emotion task and sets up the title bar.
     */
    private fun initView(view: View) {
        progressDialog = ProgressDialog(activity)

        requireView().findViewById<RecyclerView>(R.id.id_recycle_emotion_state).apply {
            adapter = defaultEmotionAdapter
        }

        requireView().findViewById<LineChart>(R.id.id_my_chart_1).let {
            lineChart1 = MyLineChart(it)
            lineChart1.setLineColor(MyLineChart.ELineColor.COLOR_1)
        }
        requireView().findViewById<LineChart>(R.id.id_my_chart_2).let {
            lineChart2 = MyLineChart(it)
            lineChart2.setLineColor(MyLineChart.ELineColor.COLOR_2)
        }

        initSeekBarView()
        insertEmotionData()

        initTitle(view)
    }

    /**
     * The principle and help buttons open ShowExplainActivity with a title and a URL built on
     * Z.baseUrl. The middle icon opens MainActivity's right-hand menu.
     */
    private fun initTitle(view: View) {
        view.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.app_name)

        view.findViewById<XRoundButton>(R.id.toolbar_iv3).setOnClickListener {
            val baseUrl = Z.baseUrl + "system/sjd/jcyl"
            val intent = Intent(activity, ShowExplainActivity::class.java)
            intent.putExtra("extra_title", "检测原理")
            intent.putExtra("extra_url", baseUrl)
            startActivity(intent)
        }

        view.findViewById<ImageView>(R.id.toolbar_iv2).setOnClickListener {
            (context as MainActivity).openRightMenu()
        }

        view.findViewById<ImageView>(R.id.toolbar_iv1).setOnClickListener {
            val baseUrl: String = Z.baseUrl + "system/sjd/help"
            val intent = Intent(activity, ShowExplainActivity::class.java)
            intent.putExtra("extra_url", baseUrl)
            intent.putExtra("extra_title", "帮助文档")
            startActivity(intent)
        }
    }


    /**
     * Last data applied by updateView.
     */
    var faceAnalyzeData: HomeViewModel.FaceAnalyzeData? = null

    /**
     * Runs on the UI thread and skips work once the view is gone. The heart-rate chart maps -1 to
     * 0 and any other rate r to r*2-100: 75 gives 50, 100 gives 100, 50 gives 0. A fatigue value
     * of -1.0F shows "-". The adapter gets a copy of emotionState while the histograms get the
     * original.
     */
    private fun updateView(it: HomeViewModel.FaceAnalyzeData) {
        runOnUi {
            Log.d("QuickLogin", "updateViewaaaaaaaaaaa: $it")
            if (view == null) return@runOnUi
            Log.d("QuickLogin", "updateViewbbbbbbbbbbbbb: $it")
            this@HomeFragment.faceAnalyzeData = it
            updatePhysiologyData(it.physiologyState)

            updateEmotionData(it.emotionState.copy())
            updateEmotionHistogramBar(it.emotionState)
            lineChart1.updateValue(it.emotionState.evaluate)
            lineChart2.updateValue(if (it.physiologyState.heartRate == -1) 0 else it.physiologyState.heartRate * 2 - 100)
            requireView().findViewById<MyRatingStarView>(R.id.id_view_star_rating)
                .updateRating(it.snrLevel)
            requireView().findViewById<TextView>(R.id.id_image_value_21).text =
                if (it.fatigue == -1.0F) "-" else it.fatigue.toString()
        }
    }

    fun getSimpleFormat(): SimpleDateFormat {
        return simpleFormat
    }

    /**
     * Does nothing if mTimerData is null. Otherwise the task runs at once and then every 1000 ms.
     */
    private fun insertEmotionData() {
        mTimerData?.schedule(InsertEmotionTask(this), 0, 1 * 1000)
    }

    /**
     * A value of -1 means no reading and is shown as "-" in each of the five fields.
     */
    private fun updatePhysiologyData(physiologyState: HomeViewModel.PhysiologyState) {
        requireView().findViewById<TextView>(R.id.id_image_value_00).text =
            if (physiologyState.heartRate == -1) "-" else physiologyState.heartRate.toString()
        requireView().findViewById<TextView>(R.id.id_image_value_01).text =
            if (physiologyState.dbp == -1) "-" else physiologyState.dbp.toString()
        requireView().findViewById<TextView>(R.id.id_image_value_10).text =
            if (physiologyState.breath == -1) "-" else physiologyState.breath.toString()
        requireView().findViewById<TextView>(R.id.id_image_value_11).text =
            if (physiologyState.sbp == -1) "-" else physiologyState.sbp.toString()
        requireView().findViewById<TextView>(R.id.id_image_value_20).text =
            if (physiologyState.hrv == -1) "-" else physiologyState.hrv.toString()
    }

    private fun updateEmotionData(emotionState: HomeViewModel.EmotionState) {
        updateEmotionAdapterData(emotionState)
        mDataBinding.gladValue = emotionState.glad.toString()
    }

    /**
     * Reads every declared field of EmotionState by reflection, in the order getDeclaredFields
     * returns. Each field must hold an Int or the cast throws. The same list feeds all four
     * histograms, and findViewById returns null when the layout lacks the first one.
     */
    private fun updateEmotionHistogramBar(emotionState: HomeViewModel.EmotionState) {
        val list = emotionState.javaClass.declaredFields
            .map {
                it.isAccessible = true
                it[emotionState] as Int
            }.toList()
        if (requireView().findViewById<HistogramView>(R.id.id_view_histogram_left_top) == null) {
            return
        }
        requireView().findViewById<HistogramView>(R.id.id_view_histogram_left_top).updateView(list)
        requireView().findViewById<HistogramView>(R.id.id_view_histogram_left_bottom)
            .updateView(list)
        requireView().findViewById<HistogramView>(R.id.id_view_histogram_right_top).updateView(list)
        requireView().findViewById<HistogramView>(R.id.id_view_histogram_right_bottom)
            .updateView(list)
    }

    /**
     * Runs on the coroutine that received it from mChannel and needs recordingView to be set
     * already. It creates the physiology manager and frame converter, hooks preview frames to
     * CameraPreviewListener, registers workModeChanged with ConfigManager and initialises the
     * physiology and emotion engines.
     */
    fun initCamera() {
        physiologyManager = PhysiologyManager()
        myWorkMode.init()
        yuvConvert = NV21ToBitmap(context)
        recordingView.recorderClient.videoClient.setIOnPreviewFrameListener(CameraPreviewListener(this))
        ConfigManager
            .workModChanged = this::workModeChanged
        physiologyManager?.init(
            30,
            Z.faceFrameUploadPathFaceInfo
        )
        ErManager.init(
            context as Activity,
            homeViewModel.emotionCallback
        )
    }

    /**
     * Seek progress p from 0 to 100 maps to zoom scale p/100*4+1, so 0 gives 1.0, 50 gives 3.0 and
     * 100 gives 5.0. Pinch gestures on the texture report back through scaleListener.
     */
    private fun initSeekBarView() {
        requireView().findViewById<AutoFitTextureView>(R.id.id_surface_main_activity)
            .let { Camera1Manager.submitGestureListener(it.scaleGestureDetector, it.scaleValueNotify) }
        Camera1Manager.setScaleListener(scaleListener)
        requireView().findViewById<AppCompatSeekBar>(R.id.id_bar_gesture)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    if (!holdState) return
                    val scale = progress / 100f * 4 + 1
                    Camera1Manager.updateScaleValue(scale)
                    updateScaleUiText(scale)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    holdState = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    holdState = false
                }
            })
    }

    /**
     * Gesture zoom updates both the tip text and the seek bar. The initial value updates only the
     * seek bar.
     */
    private val scaleListener: AutoFitTextureView.IScaleValue = object : AutoFitTextureView.IScaleValue {
        override fun updateScale(value: Float) {
            Log.i("HomeFragment_z", "scaleChanged: value: $value")
            updateScaleUiText(value)
            updateSeekBar(value)
        }

        override fun initScaleValue(value: Float) {
            updateSeekBar(value)
        }

        override fun beginScale() {
            Log.i("HomeFragment_z", "scaleChanged: start:")
        }

        override fun endScale() {
            Log.i("HomeFragment_z", "scaleChanged: end:")
        }
    }

    /**
     * Inverse of the seek bar mapping: 3.0 gives 50 and 1.5 gives 12, because toInt truncates
     * 12.5.
     */
    private fun updateSeekBar(value: Float) {
        requireView().findViewById<AppCompatSeekBar>(R.id.id_bar_gesture)
            .setProgress((100 * (value - 1) / 4.0).toInt())
    }

    /**
     * For example, 2.5 shows as "0x2.50". String.format uses the default locale, so the decimal
     * separator follows the device settings.
     */
    private fun updateScaleUiText(value: Float) {
        updateTipsText("0x" + String.format("%.2f", value))
    }

    /**
     * The first frame, or the first frame after a release, only creates the detector from the
     * frame size, overlay size, scale, cameraInfo and camera id, and that frame is not analysed.
     * Later frames go to receiveNV21Data.
     */
    fun processFaceDetect(data: ByteArray, bitmap: Bitmap, width: Int, height: Int, scale: Float) {
        if (faceDetectManager == null || faceDetectManager!!.isReleased) {
            Log.i("EZ", "HomeFragment processFaceDetect:  faceDetectManager  init")
            FaceDetectManager.physiologyDataListener
            faceDetectManager = FaceDetectManager(
                context,
                width,
                height,
                requireView().findViewById<OverlayView>(R.id.id_view_overlay).width,
                requireView().findViewById<OverlayView>(R.id.id_view_overlay).height,
                scale,
                cameraInfo,
                User.cameraId
            )
            faceDetectManager?.setFaceCountChanged(HomeFragmentProcessFaceDetectListener(this))
        } else {
            isFirst = false
            faceDetectManager!!.receiveNV21Data(data, bitmap, scale)
        }
    }

    var startDelayJob: Job = Job()
    /**
     * Launches a child in the caller's coroutine context that shows 3, 2 and 1 one second apart,
     * about 3 s in total. select on onJoin suspends the caller until that job finishes or is
     * cancelled, after which the completion handler has run.
     */
    suspend fun startCountDownJob() {
        startCountdownJob = CoroutineScope(coroutineContext).launch {
            for (i in 0..2) {
                setTimerText((3 - i).toString())
                delay(1000)
            }
        }
        startCountdownJob.invokeOnCompletion(HomeFragmentStartCountDownJobErrorHandler(this))
        select<Unit> {
            startCountdownJob.onJoin { }
        }

    }


    /**
     * Shows the string as a tip for one second. Passing an empty string clears the tip.
     */
    fun stopCountdown(string: String) {
        if (view?.findViewById<TextView>(R.id.id_tv_timer) == null) {
            return
        }
        updateTipsText(string)
    }

    /**
     * The previous clear job is cancelled, so the newest text gets its full second. For example,
     * "A" at t=0 followed by "B" at t=0.5 leaves "B" visible until t=1.5.
     */
    private fun updateTipsText(string: String) {
        if (view?.findViewById<TextView>(R.id.id_tv_timer) == null) {
            return
        }
        setTimerText(string)
        changeTipJob.cancel()
        changeTipJob = MainScope().launch {
            delay(1000)
            setTimerText("")
        }
    }

    /**
     * Runs on the UI thread. Reaching 100 stops the timer and the physiology manager and resets
     * progress to 0, so setProgress(100) leaves the bar at 0.
     */
    fun setProgress(progress: Int) {
        runOnUi {
            this.progress = progress
            if (this.progress >= 100) {
                stopTimer()
                physiologyManager?.stop()
                this@HomeFragment.progress = 0
            }
            if (requireView().findViewById<CircleProgressBar>(R.id.id_circle_progress_bar) == null) {
                return@runOnUi
            }
            requireView().findViewById<CircleProgressBar>(R.id.id_circle_progress_bar)
                .setProgress(this@HomeFragment.progress)
        }
    }

    /**
     * The period is runTime/100, so 100 increments take about runTime ms; runTime 30000 gives 300
     * ms ticks. A runTime below 100 makes the period 0, which Timer rejects.
     */
    fun startTimer() {
        timer?.cancel()
        val runTime = UiAdapter.runTimeAdapter()
        timer = kotlin.concurrent.timer(
            initialDelay = 0,
            period = (runTime / 100).toLong()
        ) {
            if (progress >= 100) stopCountdown("检测完成") else setProgress(progress + 1)
        }
    }

    /**
     * Returns early when no timer is running, so calling it repeatedly does nothing extra.
     */
    fun stopTimer() {
        timer ?: return
        Log.d("EZ", "stopTimer: 停止 30 秒计时")
        timer?.cancel()
        timer = null
    }

    private fun cameraChanged() {
        stopCountdown("切换摄像头")
        myWorkMode.cameraChanged()
        faceDetectManager?.release()
    }


    /**
     * Registered with ConfigManager in initCamera, and the index is not used. Releasing the
     * detector makes processFaceDetect build a new one on the next frame.
     */
    private fun workModeChanged(index: Int) {

        stopCountdown("切换工作模式")
        myWorkMode.workModeChanged()
        faceDetectManager?.release()
    }

    /**
     * Exit finishes the app screens, back-press only logs, and the settings action navigates
     * through the fragment's nav controller.
     */
    inner class EventBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "actionExitApp" -> {
                    exitApp()
                }

                "actionBackPressed" -> {
                    Log.i("zc", "EventBroadcast onReceive: actionBackPressed")
                }

                "navToSettingFragment" -> {
                    findNavController().navigate(R.id.action_navigation_home_to_fragmentSetting)
                }
            }

        }

    }

    /**
     * Can be called from any thread. The text is stored at once but applied on the main thread,
     * and only if the view still has the timer TextView.
     */
    fun setTimerText(string: String) {
        timerText = string
        MainScope().launch {
            if (view?.findViewById<TextView>(R.id.id_tv_timer) == null) return@launch
            requireView().findViewById<TextView>(R.id.id_tv_timer).text = string
        }
    }

    companion object {
        const val MSG_SET_SURFACE_TEXTURE = 0
        /**
         * The getter reads currentWorkMode on every access, so it follows changes instead of
         * fixing the first value.
         */
        val myWorkMode: IWorkMode
            get() = currentWorkMode
    }

}
