package kr.co.dratezo.topgay2.database.entity

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Entity
// 데이터베이스 엔티티(테이블) 구조 정의 @data class:데이터 클래스 타입
// FavoriteInfo 정보 클래스
@Parcelize
data class FavoriteInfo(
    @PrimaryKey var id: Int,
    // 고유 ID, 자동 증가 없음
    var message: String,
    @Embedded(prefix = "embedded_")
    // 중첩된 json 객체 같은 복합 객체를 저장하기 위한 room 주석 '@Embedded'
    var data: FavoriteInfoData
    // FavoriteInfoData 데이터 구조체
    // 접두사는 테이블 열 이름 충돌이 발생하지 않도록 다른 데이터와 구분하기 위해 붙임
) : Parcelable
